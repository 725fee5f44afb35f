/*
 * Stores one mutable email address string, readable and writable through both instance and static
 * accessors, exposes a Setting adapter created once per instance, and logs the address between
 * marker lines.
 */
package unnamed;

import com.velvinor.porting.Log;

public final class EmailAddress implements Address {
    private String address;
    private EmailSetting details = new EmailSetting(this, this);

    public EmailAddress(String addressStr) {
        this.address = addressStr;
    }

    /**
     * Leaves the address null until a setter runs.
     */
    public EmailAddress() {
    }

    static void setAddress(EmailAddress email, String address) {
        email.address = address;
    }

    static String getAddress(EmailAddress email) {
        return email.address;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the same adapter object on every call.
     */
    public final Setting getAdapter() {
        return this.details;
    }

    public final void logAddress() {
        Log.log(0, " - - - EmailAddress - - - ");
        Log.log(0, this.address);
        Log.log(0, " - - -               - - - ");
    }
}
