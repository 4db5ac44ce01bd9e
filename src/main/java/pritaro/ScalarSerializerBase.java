/*
 * Base for scalar serializers that only stores the handled class, with one typed constructor and
 * one that takes any class through an unchecked cast.
 */
package pritaro;

import java.io.Serializable;

import serialization.ValueSerializer;

@SuppressWarnings("serial")
public abstract class ScalarSerializerBase<T>
    extends ValueSerializer<T>
    implements Serializable
{
    private final static Object EMPTY_MARKER = new Object();

    /**
     * Declared handled type of serializer.
     */
    protected final Class<T> _handledType;
    
    protected ScalarSerializerBase(Class<T> t) {
        _handledType = t;
    }
    
    @SuppressWarnings("unchecked")
    protected ScalarSerializerBase(Class<?> t, boolean bogus) {
        _handledType = (Class<T>) t;
    }

}
