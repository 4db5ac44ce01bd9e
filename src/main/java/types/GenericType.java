/*
 * Empty class with no fields or methods.
 */
package types;

public class GenericType
{
}
