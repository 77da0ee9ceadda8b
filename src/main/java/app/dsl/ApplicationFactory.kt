package app.dsl

import core.InjectionApplication

/**
 * A factory which constructs an [InjectionApplication] given a configuration.
 */
interface ApplicationFactory {
    /**
     * Creates a new application instance.
     *
     * @param appDeclaration configuration that defines the application.
     *
     * @return a newly configured dependency injection [InjectionApplication] instance.
     */
    fun createApplication(appDeclaration: InjectionApplication.() -> Unit): InjectionApplication
}
