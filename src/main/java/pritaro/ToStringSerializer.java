/*
 * Serializer for whatever handled class it is given; the shared instance and the no-argument form
 * use Object.
 */
package pritaro;

public class ToStringSerializer
    extends ScalarSerializerBase<Object>
{
    public final static ToStringSerializer instance = new ToStringSerializer();

    public ToStringSerializer(Class<?> handledType) {
        super(handledType, false);
    }

    public ToStringSerializer() { super(Object.class); }
}
