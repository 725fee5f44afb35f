/*
 * Postal address with eight string fields. All of them start empty, so no getter returns null
 * unless a setter or assign method stores null. getAdapter returns an AddressEntry built over this
 * object. The static assign and Of methods let package classes read and write the fields directly.
 */
package unnamed;

import com.velvinor.porting.Log;

public final class StreetAddress implements Address{
	private String firstName;
	private String lastName;
	private String streetName;
	private String houseNumber;
	private String postalCode;
	private String city;
	private String region;
	private String country;
	private AddressEntry setting;
	
	public StreetAddress(){
		firstName = "";
		lastName = "";
		streetName = "";
		houseNumber = "";
		postalCode = "";
		city = "";
		region = "";
		country = "";
		// The adapter is created once and kept for the object's lifetime.
		setting = new AddressEntry(this,this);
	}
	
	/**
	 * Joins the first and last names with one space. It is not trimmed, so first name "A" with an
	 * empty last name gives "A ", and two empty names give " ".
	 */
	public final String getFullName(){
		return (new StringBuffer(String.valueOf(firstName))).append(" ").append(lastName).toString();
	}

	/**
	 * The address text is the full name.
	 */
	public final String getAddress(){
		return getFullName();
	}

	public final String getFirstName(){
		return firstName;
	}

	public final String getLastName(){
		return lastName;
	}

	public final String getStreetName(){
		return streetName;
	}

	public final String getHouseNumber(){
		return houseNumber;
	}

	public final String getPostalCode(){
		return postalCode;
	}

	public final String getCity(){
		return city;
	}

	public final String getRegion(){
		return region;
	}

	public final String getCountry(){
		return country;
	}

	public final void setFirstName(String firstName){
		this.firstName=firstName;
	}

	public final void setLastName(String lastName){
		this.lastName=lastName;
	}

	public final void setStreetName(String streetName){
		this.streetName=streetName;
	}

	public final void setHouseNumber(String houseNumber){
		this.houseNumber=houseNumber;
	}

	public final void setPostalCode(String postalCode){
		this.postalCode=postalCode;
	}

	public final void setCity(String city){
		this.city=city;
	}

	public final void setRegion(String region){
		this.region=region;
	}

	public final void setCountry(String country){
		this.country=country;
	}

	/**
	 * Logs the object's string form, then the name, house number, postal code with city, and
	 * region with country, one per line.
	 */
	public final void print(){
		Log.log(0," - - - StreetAddress - - - ");
		Log.log(0,(new StringBuffer()).append(this).toString());
		Log.log(0,(new StringBuffer(String.valueOf(firstName))).append(" ").append(lastName).toString());
		Log.log(0,houseNumber);
		Log.log(0,(new StringBuffer(String.valueOf(postalCode))).append(" ").append(city).toString());
		Log.log(0,(new StringBuffer(String.valueOf(region))).append(" ").append(country).toString());
		Log.log(0," - - -               - - - ");
	}
	
	public final Setting getAdapter(){
		return setting;
	}
	
	/**
	 * Static setters write the fields directly, with no checks.
	 */
	static void assignFirstName(StreetAddress addr,String firstName){
		addr.firstName=firstName;
	}
	
	static void assignLastName(StreetAddress addr,String lastName){
		addr.lastName=lastName;
	}
	
	static void assignStreetName(StreetAddress addr,String streetName){
		addr.streetName=streetName;
	}

	static void assignHouseNumber(StreetAddress addr,String houseNumber){
		addr.houseNumber=houseNumber;
	}
	
	static void assignPostalCode(StreetAddress addr,String postalCode){
		addr.postalCode=postalCode;
	}
	
	static void assignCity(StreetAddress addr,String city){
		addr.city=city;
	}
	
	static void assignRegion(StreetAddress addr,String region){
		addr.region=region;
	}
	
	static void assignCountry(StreetAddress addr,String country){
		addr.country=country;
	}
	
	/**
	 * Static readers return the stored field as is, which may be null if null was assigned.
	 */
	static String firstNameOf(StreetAddress addr){
		return addr.firstName;
	}

	static String lastNameOf(StreetAddress addr){
		return addr.lastName;
	}

	static String streetNameOf(StreetAddress addr){
		return addr.streetName;
	}

	static String houseNumberOf(StreetAddress addr){
		return addr.houseNumber;
	}

	static String postalCodeOf(StreetAddress addr){
		return addr.postalCode;
	}

	static String cityOf(StreetAddress addr){
		return addr.city;
	}

	static String regionOf(StreetAddress addr){
		return addr.region;
	}

	static String countryOf(StreetAddress addr){
		return addr.country;
	}
}
