/*
 * Serializer for File values that only passes File.class to StdSerializer.
 */
package pritaro;

import java.io.File;

public class FileSerializer
    extends StdSerializer<File>
{
    public FileSerializer() { super(File.class); }
}
