/*
 * Wraps another Address and forwards getAddress to it. It reports a fixed type name and an Adapter
 * built over itself, and package-level static helpers read and replace the wrapped delegate.
 */
package unnamed;

public final class AddressSerializer implements Address {
	private Address delegate;
	
	private Adapter adapter = new Adapter(this, this);
	
	public AddressSerializer()
	{
		super();
	}

	public AddressSerializer(Address address)
	{
		super();
		delegate = address;
	}
	
	public final Address getDelegate() {
		return delegate;
	}
	
	public final String getAddress() {
		// Throws NullPointerException if no delegate was given to the constructor or set through
		// setDelegate.
		return delegate.getAddress();
	}
	
	static Address getDelegateOf( AddressSerializer serializer ) {
	    return serializer.delegate;
	}
	
	static void setDelegate( AddressSerializer serializer, Address delegate ) {
	    serializer.delegate = delegate;
	}
	
	public final String getTypeName() { return "address-serializer"; }
	
	public final Setting getAdapter() {
		return adapter;
	}
}
