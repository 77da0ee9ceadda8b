package app.converter;

/**
 * Builds the FormTemplateMapper the task profile's presenter turns form templates into profile
 * rows with. It has no dependencies, so one factory instance serves every component.
 */
public final class FormTemplateMapperFactory implements javax.inject.Provider<FormTemplateMapper> {
    private static final FormTemplateMapperFactory INSTANCE = new FormTemplateMapperFactory();

    public static FormTemplateMapperFactory create() {
        return INSTANCE;
    }

    public static FormTemplateMapper newInstance() {
        return new FormTemplateMapper();
    }

    @Override
    public FormTemplateMapper get() {
        return newInstance();
    }
}
