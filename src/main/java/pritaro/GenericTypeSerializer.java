/*
 * Scalar serializer whose handled type is GenericType, passed to the base class.
 */
package pritaro;

import types.GenericType;

public class GenericTypeSerializer extends ScalarSerializerBase<GenericType> {

	public GenericTypeSerializer() {
		super(GenericType.class);
	}

}
