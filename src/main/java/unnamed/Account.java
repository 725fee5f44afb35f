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
	private Setting setting = new CountryPrice(this, this);

	public Account() {
	}

	public final String getName() {
		return country;
	}

	public final String getNumber() {
		return number;
	}

	public final String getEmail() {
		return country;
	}

	public final String getLabel() {
		return currency;
	}

	public final String getLimit() {
		return nationalPrice;
	}

	public final String getOtherLimit() {
		return internationalPrice;
	}

	public final void setCountry(String s) {
		country = s;
	}

	public final void setCurrency(String s) {
		currency = s;
	}

	public final void setInternationalPrice(String s) {
		internationalPrice = s;
	}

	public final void setDomesticPrice(String s) {
		nationalPrice = s;
	}

	public final void setServiceCode(String s) {
		number = s;
	}

	public final Setting getSettingElement() {
		return setting;
	}

	static String getCountry(Account a) {
		return a.country;
	}

	static void setCountry(Account a, String s) {
		a.country = s;
	}

	static String getNumber(Account a) {
		return a.number;
	}

	static void setNumber(Account a, String s) {
		a.number = s;
	}

	static String getNationalPrice(Account a) {
		return a.nationalPrice;
	}

	static void setNationalPrice(Account a, String s) {
		a.nationalPrice = s;
	}

	static String getInternationalPrice(Account a) {
		return a.internationalPrice;
	}

	static void setInternationalPrice(Account a, String s) {
		a.internationalPrice = s;
	}

	static String getCurrency(Account a) {
		return a.currency;
	}

	static void setCurrency(Account a, String s) {
		a.currency = s;
	}
}
