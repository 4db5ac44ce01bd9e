/*
 * Serializer for java.sql.Time that only passes its type to StdSerializer.
 */
package pritaro;

public class SqlTimeSerializer
    extends StdSerializer<java.sql.Time>
{
    public SqlTimeSerializer() { super(java.sql.Time.class); }
}
