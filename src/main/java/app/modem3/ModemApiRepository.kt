package app.modem3

import app.api.ApiProvider
import observable.ObservableProperty

class ModemApiRepository(apiProvider: ApiProvider) : ObservableProperty(apiProvider)
