package app.zte2

import com.google.gson.reflect.TypeToken
import com.google.gson.reflect.TypeToken as ClassToken

class ZteMapTypeTokenTwo : ClassToken<Map<String, Any>>()
