package android.support.annotation;

/**
 * Stand-in for a parameter annotation that the project's files use and no served package holds
 * under this name. It carries no meaning here.
 */
public @interface F {
}
