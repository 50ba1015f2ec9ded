package lib.annotations.nullness;

/**
 * Stand-in for a nullness annotation that the project's files put on parameters and no served
 * package holds under this name. It carries no meaning here.
 */
public @interface NotNull {
}
