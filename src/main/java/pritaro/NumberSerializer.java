package pritaro;

import java.math.BigInteger;

/**
 * Simple serializer that handles {@link java.lang.Number} types.
 */
public class NumberSerializer
    extends StdSerializer<Number>
{
    /**
     * Covers Number.class itself, so bigInteger is false for this shared instance.
     */
    public final static NumberSerializer instance = new NumberSerializer(Number.class);

    /**
     * Whether the handled type is {@link BigInteger}.
     */
    protected final boolean bigInteger;

    public NumberSerializer(Class<? extends Number> rawType)
    {
        super(rawType, false);
        // This is an exact class match, so a subclass of BigInteger leaves the flag false.
        bigInteger = (rawType == BigInteger.class);
    }
}
