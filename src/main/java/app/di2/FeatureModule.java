package app.di2;

/**
 * The use-case module of the folder and task-list screens under the name their components and
 * factories give it; its methods are UseCaseModule3's.
 */
public class FeatureModule extends UseCaseModule3 {
}
