/*
 * Empty abstract base with a type parameter and no members.
 */
package serialization;

public abstract class ValueSerializer<T>
{
}
