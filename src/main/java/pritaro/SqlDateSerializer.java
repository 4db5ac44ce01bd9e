/*
 * Serializer for java.sql.Date that passes its type and two nulls to DateBaseSerializer.
 */
package pritaro;

public class SqlDateSerializer
    extends DateBaseSerializer<java.sql.Date>
{
    public SqlDateSerializer() {
        super(java.sql.Date.class, null, null);
    }
}
