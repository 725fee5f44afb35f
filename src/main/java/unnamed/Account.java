/*
 * Holds one country's price profile, with instance getters and setters plus package-level static
 * accessors that read or write the same fields of a given Account. The Setting made at
 * construction is kept for the object's lifetime.
 */
package unnamed;

/**
 * A country price profile: the country, the SMS service number, the national and
 * international prices and the currency. Its XML element is a CountryPrice.
 */
public final class Account {
	private String country;
	private String number;
	private String nationalPrice;
	private String internationalPrice;
	private String currency;
	/**
	 * Built once per instance, with this account passed as both constructor arguments, so
	 * getSettingElement returns the same object on every call.
	 */
	private Setting setting = new CountryPrice(this, this);

	public Account() {
	}

	/**
	 * getName and getCountry both return the country field; no separate name is stored.
	 */
	public final String getName() {
		return country;
	}

	public final String getNumber() {
		return number;
	}

	public final String getCountry() {
		return country;
	}

	public final String getCurrency() {
		return currency;
	}

	public final String getNationalPrice() {
		return nationalPrice;
	}

	public final String getInternationalPrice() {
		return internationalPrice;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final void setCurrency(String currency) {
		this.currency = currency;
	}

	public final void setInternationalPrice(String internationalPrice) {
		this.internationalPrice = internationalPrice;
	}

	/**
	 * setDomesticPrice writes the field that getNationalPrice reads, and setServiceCode writes the
	 * one getNumber reads.
	 */
	public final void setDomesticPrice(String nationalPrice) {
		this.nationalPrice = nationalPrice;
	}

	public final void setServiceCode(String number) {
		this.number = number;
	}

	public final Setting getSettingElement() {
		return setting;
	}

	/**
	 * The static accessors mirror the instance ones for package code holding an Account; a null
	 * account throws NullPointerException.
	 */
	static String getCountry(Account a) {
		return a.country;
	}

	static void setCountry(Account a, String country) {
		a.country = country;
	}

	static String getNumber(Account a) {
		return a.number;
	}

	static void setNumber(Account a, String number) {
		a.number = number;
	}

	static String getNationalPrice(Account a) {
		return a.nationalPrice;
	}

	static void setNationalPrice(Account a, String nationalPrice) {
		a.nationalPrice = nationalPrice;
	}

	static String getInternationalPrice(Account a) {
		return a.internationalPrice;
	}

	static void setInternationalPrice(Account a, String internationalPrice) {
		a.internationalPrice = internationalPrice;
	}

	static String getCurrency(Account a) {
		return a.currency;
	}

	static void setCurrency(Account a, String currency) {
		a.currency = currency;
	}
}
