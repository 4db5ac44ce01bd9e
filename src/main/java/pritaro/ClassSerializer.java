/*
 * Serializer for Class values; it uses StdSerializer's Class<?> constructor because Class.class
 * cannot be typed as Class<Class<?>>.
 */
package pritaro;

public class ClassSerializer
    extends StdSerializer<Class<?>>
{
    public ClassSerializer() { super(Class.class, false); }
}
