/*
 * Holds every user-visible text of the application as public static strings, which setLanguage
 * fills in for either English or Svenska. The strings are shared by the whole program, so
 * setLanguage must run before any screen reads them; until then each field is null. The method
 * first hands the language name to ButtonIds.setLanguage and then assigns each field here,
 * including ButtonIds.languageLabel. A later call with a recognised name replaces every value at
 * once.
 */
package unnamed;

public final class LocaleStrings extends ButtonIds {
    
    /**
     * Set to the same text in both languages.
     */
    public static String appTitle;
    
    // Main menu
    public static String inviteLabel;
    /**
     * Full invitation text, including the download address, for sending to a friend.
     */
    public static String inviteMessage;
    public static String createPostcardLabel;
    public static String addressBookLabel;
    public static String createNewLabel;
    public static String manageAddressesLabel;
    public static String sendAppText;
    
    // Message sender screen
    public static String sendToLabel;
    /**
     * Every field in this group is assigned in both language branches, so switching language never
     * leaves a mix of old and new texts here.
     */
    public static String invalidAddressMsg;
    public static String newAddressLabel;
    public static String newEmailLabel;
    public static String emailLabel;
    public static String pictureLabel;
    public static String textLabel;
    public static String createPostcardTitle;
    public static String addPictureLabel;
    public static String textPrompt;
    public static String maxRecipientsMsg;
    public static String missingFieldsMsg;
    public static String unsavedExitMsg;
    public static String priceLabel;
    public static String trafficFeesNote;
    public static String sizeLabel;
    public static String addAddressLabel;
    public static String pictureSearchLabel;
    
    // Settings screen
    public static String settingsLabel;
    /**
     * Used by the settings form, whose branch comments call it a form rather than a screen.
     */
    public static String settingsMenuLabel;
    public static String retrievingLabel;
    
    
    /**
     * Set the language to use.
     */
    public static void setLanguage(String lang) {
        
        // Runs before the assignments below, so the languageLabel set in each branch replaces
        // whatever this call may have stored in that field.
        ButtonIds.setLanguage(lang);
        // The match is exact and case-sensitive, and a null name throws NullPointerException here.
        // Any other name matches neither branch and leaves every field as it was, which is null if
        // no earlier call matched.
        if (lang.equals("English")) {
            appTitle =                  "Mobile Postcard";
            
            // Main menu
            ButtonIds.languageLabel =   "Language";
            inviteLabel =               "Invite";
            // The three literals are joined into one constant string; the download address is
            // identical in both branches.
            inviteMessage =             "You have been invited to use Mobile Postcard. " +
                                        "Download the application at " +
                                        "http://www.postcard-host.example/postcard/pc/Postcard.jar";
            createPostcardLabel =       "Create postcard";
            addressBookLabel =          "Address book";
            createNewLabel =            "Create a new postcard";
            manageAddressesLabel =      "Manage your street adresses";
            sendAppText =               "Send the application to a friend via sms.";
            
            
            // Message sender screen
            sendToLabel =               "Send to";
            invalidAddressMsg =         "Invalid address";
            newAddressLabel =           "New postal address";
            newEmailLabel =             "New email";
            emailLabel =                "Email:";
            pictureLabel =              "Picture";
            textLabel =                 "Text";
            createPostcardTitle =       "Create Postcard";
            addPictureLabel =           "Add picture";
            textPrompt =                "Text:";
            // The number 5 appears only inside the message text, so changing it here changes
            // nothing but what the user reads.
            maxRecipientsMsg =          "Max number of recipients are 5.";
            missingFieldsMsg =          "Postcard must contain picture, text and address.";
            unsavedExitMsg =            "The message will not be saved. Exit anyway?";
            priceLabel =                "Price";
            // Shown next to the price as a note that operator charges may be added.
            trafficFeesNote =           "(+ op traffic fees)";
            sizeLabel =                 "Size";
            addAddressLabel =           "Add address";
            pictureSearchLabel =        "Picture search";
            
            // Settings form
            settingsLabel =             "Settings";
            settingsMenuLabel =         "Settings menu";
            retrievingLabel =           "Retrieving";
            
        } else if (lang.equals("Svenska")) {
            // This branch must assign exactly the same fields as the English one. A field left out
            // would keep the English value from an earlier call, or stay null.
            appTitle =                  "Mobile Postcard";
            
            // Main menu
            ButtonIds.languageLabel =   "Språk";
            inviteLabel =               "Tipsa";
            inviteMessage =             "Du har blivit inbjuden till att använda Mobile Postcard. " +
                                        "Ladda ner applikationen på " +
                                        "http://www.postcard-host.example/postcard/pc/Postcard.jar";
            createPostcardLabel =       "Skapa vykort";
            addressBookLabel =          "Adressbok";
            createNewLabel =            "Skapa nytt vykort";
            manageAddressesLabel =      "Hantera gatuadresser";
            sendAppText =               "Skicka applikationen till någon annan via sms.";
            
            
            // Message sender screen
            sendToLabel =               "Skicka till";
            invalidAddressMsg =         "Felaktig address";
            newAddressLabel =           "Ny postadress";
            newEmailLabel =             "Ny email";
            // Same text as in English; it is still assigned so the branches stay complete.
            emailLabel =                "Email:";
            pictureLabel =              "Bild";
            textLabel =                 "Text";
            createPostcardTitle =       "Skapa vykort";
            addPictureLabel =           "Lägg till bild";
            textPrompt =                "Text:";
            maxRecipientsMsg =          "Max antal mottagare är 5.";
            missingFieldsMsg =          "Vykort måste innehålla bild, text och adress.";
            unsavedExitMsg =            "Meddelandet kommer inte att sparas. Avsluta ändå?";
            priceLabel =                "Pris";
            // Swedish wording of the operator traffic fees note shown with the price.
            trafficFeesNote =           "(+ ev trafikavgifter)";
            sizeLabel =                 "Storlek";
            addAddressLabel =           "Lägg till adress";
            pictureSearchLabel =        "Bildsökning";
            
            // Settings form
            settingsLabel =             "Inställningar";
            settingsMenuLabel =         "Programinställningar";
            retrievingLabel =           "Hämtar";
        }
    }
    
    
}
