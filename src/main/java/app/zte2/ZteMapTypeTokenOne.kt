package app.zte2

import app.json.ClassToken

class ZteMapTypeTokenOne : ClassToken<Map<String, Any>>()
