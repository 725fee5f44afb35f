package unnamed;

public final class AddressSerializer implements Address {
	private Address delegate;
	
	private Adapter adapter = new Adapter(this, this);
	
	public AddressSerializer()
	{
		super();
	}

	public AddressSerializer(Address adr)
	{
		super();
		delegate = adr;
	}
	
	public final Address getDelegate() {
		return delegate;
	}
	
	public final String getAddress() {
		return delegate.getAddress();
	}
	
	static Address getDelegateOf( AddressSerializer v ) {
	    return v.delegate;
	}
	
	static void setDelegate( AddressSerializer v, Address ad ) {
	    v.delegate = ad;
	}
	
	public final String getTypeName() { return "address-serializer"; }
	
	public final Setting getAdapter() {
		return adapter;
	}
}
