package app.zte2

import app.json.ClassToken

class ZteMapTypeTokenThree : ClassToken<Map<String, Any>>()
