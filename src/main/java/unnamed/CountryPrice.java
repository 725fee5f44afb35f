/*
 * Setting that persists an Account's country, number, national and international prices, and
 * currency, under the kind account and keyed by the account's name. load copies the five values
 * from an XmlArchive into the Account, and save writes them back under the same element names. The
 * names in both methods must stay identical for a round trip to work.
 */
package unnamed;

final class CountryPrice implements Setting {

    private Account owner;
    private Object value;
    private String id;

    public CountryPrice(Account owner, Object value) {
        this.owner = owner;
        // The id stays Setting.DEFAULT_VALUE until setId replaces it.
        this.id = Setting.DEFAULT_VALUE;
        this.value = value;
    }

    public final String getKind() {
        return "account";
    }

    public final String getKey() {
        return this.owner.getName();
    }

    public final String getId() {
        return this.id;
    }

    public final Object getOwner() {
        return this.value;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void load(XmlArchive archive) {
        Account.setCountry(this.owner, archive.readString("country"));
        Account.setNumber(this.owner, archive.readString("nbr"));
        Account.setNationalPrice(this.owner, archive.readString("national-price"));
        Account.setInternationalPrice(this.owner, archive.readString("international-price"));
        Account.setCurrency(this.owner, archive.readString("currency"));
    }

    public final void save(XmlArchive archive) {
        archive.writeString("country", Account.getCountry(this.owner));
        archive.writeString("nbr", Account.getNumber(this.owner));
        archive.writeString("national-price", Account.getNationalPrice(this.owner));
        archive.writeString("international-price", Account.getInternationalPrice(this.owner));
        archive.writeString("currency", Account.getCurrency(this.owner));
    }
}
