package app.zte2

import app.json.ClassToken

class ZteMapTypeTokenTwo : ClassToken<Map<String, Any>>()
