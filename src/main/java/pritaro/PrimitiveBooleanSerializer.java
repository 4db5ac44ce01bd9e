/*
 * Boolean serializer whose handled class is boolean.class when forPrimitive is true and
 * Boolean.class otherwise, with the flag kept in _forPrimitive.
 */
package pritaro;

public final class PrimitiveBooleanSerializer
    extends StdSerializer<Object>
{
    protected final boolean _forPrimitive;

    public PrimitiveBooleanSerializer(boolean forPrimitive) {
        super(forPrimitive ? boolean.class : Boolean.class, false);
        _forPrimitive = forPrimitive;
    }
}
