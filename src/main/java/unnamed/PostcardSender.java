/*
 * Sends a postcard through several HTTP steps and an optional SMS. startPreview marks preview mode
 * and saves the card's settings to the receive URL. startSend makes the same save, unless a
 * preview already ran, in which case it goes straight to the image upload. The listeners passed to
 * each request drive the later steps: CardAddListener fetches a preview or starts the upload, and
 * the upload listeners call sendViaSms. The previewing flag and the card are shared by all these
 * steps.
 */
package unnamed;

import com.velvinor.porting.HashtableMap;
import java.util.Vector;

public final class PostcardSender {
  
  private ProgressListener sendListener;
  private ResultListener previewListener;
  private String receiveUrl = "http://www.vendor.example/postcard/scripts/receive.asp";
  private String addCardUrl = "http://www.vendor.example/postcard/scripts/add_card.asp";
  private String uploadUrl = "http://www.cardshop.example/mobil/mobile_upload_image.php";
  private PostcardSession card;
  private boolean previewing = false;
  /**
   * Image width passed to the preview request; each startPreview replaces it.
   */
  private int imageWidth = 100;

  public final void startPreview(PostcardSession card, int imageWidth, ResultListener previewListener) {
    this.previewing = true;
    RemoteStorage storage = new RemoteStorage(receiveUrl);
    XmlArchive archive = new XmlArchive(storage);
    this.previewListener = previewListener;
    this.card = card;
    this.imageWidth = imageWidth;
    archive.beginSaveAndRetrieve(this.card.getSetting(), new PostcardRetryCallback(this));
  }

  public final void startSend(PostcardSession card, ProgressListener sendListener) {
    this.sendListener = sendListener;

    // After a preview the card was already saved by startPreview, so sending skips to the upload,
    // keeps the previewed card and does not use the card argument.
    if (previewing) {
      previewing = false;
      sendListener.onProgress(15);
      uploadImage();
    } else {
      RemoteStorage storage = new RemoteStorage(receiveUrl);
      XmlArchive archive = new XmlArchive(storage);
      this.card = card;
      archive.beginSaveAndRetrieve(this.card.getSetting(), new PostcardSendCallback(this));
    }
  }

  private void uploadImage() {
    // Uploads the card's item of type 3, with the card id as the id form field.
    FileItem image = card.getItemOfType(3);
    MultipartUpload upload = new MultipartUpload();
    HashtableMap formFields = new HashtableMap();
    formFields.put("id", card.getCardId());
    formFields.put("MAX_FILE_SIZE", "10000000");

    // In-memory bytes are uploaded as postcard.jpg and reported to CardSendListener; otherwise the
    // file at the item's path is uploaded and reported to PostcardImageListener. Both listeners
    // move on to sendViaSms on success.
    if (image.getBytes() != null) {
      upload.uploadFile(uploadUrl, formFields, "Image",
                                 "postcard.jpg", "file", image.getBytes(), new CardSendListener(this));
    } else {
      upload.uploadFromPath(uploadUrl, formFields, "Image", image.getPath(),
                                 "file", null, new PostcardImageListener(this));
    }
  }

  /**
   * Counts non-null entries that are StreetAddress instances; other Address kinds are left out of
   * the SMS count.
   */
  private int countPostalAddresses() {
    int postalAddresses = 0;
    Vector addresses = card.getAddresses();

    for (int i = 0; i < addresses.size(); ++i) {
      Address address;

      if ((address = (Address) addresses.elementAt(i)) != null &&
          address instanceof StreetAddress) {
        ++postalAddresses;
      }
    }

    return postalAddresses;
  }

  static PostcardSession getCard(PostcardSender sender) {
    return sender.card;
  }

  static void setPreviewing(PostcardSender sender, boolean previewing) {
    sender.previewing = false;
  }

  static ResultListener getPreviewListener(PostcardSender sender) {
    return sender.previewListener;
  }

  static ProgressListener getSendListener(PostcardSender sender) {
    return sender.sendListener;
  }

  static boolean isPreviewing(PostcardSender sender) {
    return sender.previewing;
  }

  static void continueUpload(PostcardSender sender) {
    sender.uploadImage();
  }

  static void requestPreview(PostcardSender sender) {
    // The preview URL carries the card id and the stored image width; the returned bytes go to
    // PreviewListener.
    String id = sender.card.getCardId();
    String urlString = "http://www.cardshop.example/mobil/image_preview.php?Card_id=" + id
            + "&Page=2&image_width=" + sender.imageWidth;
    MultipartUpload mpu = new MultipartUpload();
    mpu.requestBytes(urlString, new PreviewListener(sender));
  }

  static void addCard(PostcardSender sender) {
    String id = sender.card.getCardId();
    // The card id is appended as the id query parameter; the text reply goes to CardAddListener.
    String urlString = sender.addCardUrl + "?id=" + id;
    MultipartUpload mpu = new MultipartUpload();
    mpu.requestText(urlString, new CardAddListener(sender));
  }

  static void sendViaSms(PostcardSender sender) {
    int postalCount = sender.countPostalAddresses();

    // With no postal addresses there is no SMS to send, so sending ends here with onDone.
    if (postalCount == 0) {
      sender.sendListener.onDone();
    } else {
      TaskStarter smsStarter = new TaskStarter(new SmsCallback(sender));
      PostcardSettings settings = PostcardSettings.getInstance();
      Account account = settings.getProfile();
      String number = account.getNumber();
      // The text sent to the profile's number, e.g. "mpc 2 42" for two postal addresses on card
      // 42.
      String message = "mpc " + sender.countPostalAddresses() + " "
              + sender.card.getCardId();
      smsStarter.startTask(number, message);
    }
  }
}
