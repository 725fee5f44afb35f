package unnamed;

/**
 * AddressEntry
 *
 * Bridge between a StreetAddress and the XmlArchive save and load methods.
 *
 * @see StreetAddress
 */
final class AddressEntry implements Setting {
    /**
     * Creates a new instance of AddressEntry
     *
     * @param data the address to wrap
     */
    public AddressEntry(StreetAddress data, Object value) {
        // getOwner returns value, not this address; the address only supplies the key and the
        // field data.
        this.owner = data;
        this.id = DEFAULT_VALUE;
        this.value = value;
    }

    /**
     * Fetches the name designator for this XML element.
     *
     * @return the XML node name of the element
     */
    public final String getKind() {
        return "address";
    }

    /**
     * Fetches the unique key for this XML element.
     *
     * @return the element's unique key
     */
    public final String getKey() {
        // The key is the owner's full name, so two addresses with the same full name produce the
        // same key.
        return owner.getFullName();
    }

    /**
     * Fetches the record id of this element.
     *
     * @return the record id of the element
     */
    public final String getId() {
        return id;
    }

    /**
     * Fetches the instance of the class being serialized.
     *
     * @return the live instance that owns the serialization
     */
    public final Object getOwner() {
        return value;
    }

    /**
     * Sets the record id of this element.
     *
     * @param id the record id of this element
     */
    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Takes the delivered reference container and attempts to extract data from it if it represents this wrapped class.
     *
     * @param xmlData the loaded representation to merge with the container
     */
    public final void load(XmlArchive xmlData) {
        // The type and name entries are read and discarded; save rebuilds name from the owner's
        // full name.
        xmlData.readString("type");
        xmlData.readString("name");
        String firstName = xmlData.readString("fname");
        String lastName = xmlData.readString("lname");
        // The tag names are crossed on purpose: "additional" holds the street name and "street"
        // the house number. Keep them matched with save.
        String streetName = xmlData.readString("additional");
        String houseNumber = xmlData.readString("street");
        String postalCode = xmlData.readString("zipcode");
        String city = xmlData.readString("city");

        String region = xmlData.readString("state");
        String country = xmlData.readString("country");

        // Every value is read before the owner is touched, so a read that throws leaves the
        // address unchanged.
        StreetAddress.assignFirstName(owner, firstName);
        StreetAddress.assignLastName(owner, lastName);
        StreetAddress.assignStreetName(owner, streetName);
        StreetAddress.assignHouseNumber(owner, houseNumber);
        StreetAddress.assignPostalCode(owner, postalCode);
        StreetAddress.assignCity(owner, city);
        StreetAddress.assignRegion(owner, region);
        StreetAddress.assignCountry(owner, country);
    }

    /**
     * Retrieves the data represented by the class being serialized and saves it to an archive container.
     *
     * @param xmlData container to add the serialization to
     */
    public final void save(XmlArchive xmlData) {
        // The type is always written as "postal"; load never checks it.
        xmlData.writeString("type", "postal");
        xmlData.writeString("name", owner.getFullName());
        xmlData.writeString("fname", StreetAddress.firstNameOf(owner));
        xmlData.writeString("lname", StreetAddress.lastNameOf(owner));
        xmlData.writeString("additional", StreetAddress.streetNameOf(owner));
        xmlData.writeString("street", StreetAddress.houseNumberOf(owner));
        xmlData.writeString("zipcode", StreetAddress.postalCodeOf(owner));
        xmlData.writeString("city", StreetAddress.cityOf(owner));
        xmlData.writeString("state", StreetAddress.regionOf(owner));
        xmlData.writeString("country", StreetAddress.countryOf(owner));
    }

    /** The live instance that owns the serialization. */
    private Object value;
    /** The record id of the element. */
    private String id;

    /** The address instance that owns this serialization wrapper. */
    private StreetAddress owner;
} // AddressEntry
