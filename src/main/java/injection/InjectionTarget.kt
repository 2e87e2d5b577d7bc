package injection

/** A class that the DI component fills through its generic entry point (AppComponent.injectTarget). */
interface InjectionTarget
