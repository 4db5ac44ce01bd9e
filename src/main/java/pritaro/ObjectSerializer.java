/*
 * Single shared scalar serializer for Object; the private constructor leaves INSTANCE as the only
 * instance.
 */
package pritaro;

public class ObjectSerializer extends ScalarSerializerBase<Object>
{
    public final static ObjectSerializer INSTANCE = new ObjectSerializer();

    private ObjectSerializer() {
        super(Object.class);
    }

}
