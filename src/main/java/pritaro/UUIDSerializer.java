/*
 * Serializer bound to UUID through the one-argument StdSerializer constructor.
 */
package pritaro;

import java.util.UUID;

public class UUIDSerializer
    extends StdSerializer<UUID>
{
    // Lower-case hex digits
    final static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    
    public UUIDSerializer() { super(UUID.class); }

}
