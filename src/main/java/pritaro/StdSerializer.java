/*
 * Base serializer that forwards its handled type, either typed or untyped with a boolean,
 * unchanged to ScalarSerializerBase.
 */
package pritaro;

@SuppressWarnings("serial")
public abstract class StdSerializer<T>
    extends ScalarSerializerBase<T>
{
    protected StdSerializer(Class<T> t) {
        super(t);
    }

    protected StdSerializer(Class<?> t, boolean dummy) {
        super(t, dummy);
    }
}
