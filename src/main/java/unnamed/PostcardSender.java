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
  private boolean sending = false;
  private int imageWidth = 100;

  public final void startPreview(PostcardSession card, int imageWidth, ResultListener previewListener) {
    this.sending = true;
    RemoteStorage storage = new RemoteStorage(receiveUrl);
    XmlArchive archive = new XmlArchive(storage);
    this.previewListener = previewListener;
    this.card = card;
    this.imageWidth = imageWidth;
    archive.beginSaveAndRetrieve(this.card.getSetting(), new PostcardRetryCallback(this));
  }

  public final void startSend(PostcardSession card, ProgressListener sendListener) {
    this.sendListener = sendListener;

    if (sending) {
      sending = false;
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
    FileItem el = card.getItemById(3);
    MultipartUpload robotMailSender = new MultipartUpload();
    HashtableMap formFields = new HashtableMap();
    formFields.put("id", card.getTitle());
    formFields.put("MAX_FILE_SIZE", "10000000");

    if (el.getBytes() != null) {
      robotMailSender.uploadFile(uploadUrl, formFields, "Image",
                                 "postcard.jpg", "file", el.getBytes(), new CardSendListener(this));
    } else {
      robotMailSender.uploadFromPath(uploadUrl, formFields, "Image", el.getPath(),
                                 "file", null, new PostcardImageListener(this));
    }
  }

  private int countImageElements() {
    int imageElements = 0;
    Vector messageElements = card.getMessages();

    for (int i = 0; i < messageElements.size(); ++i) {
      Address messageElement;

      if ((messageElement = (Address) messageElements.elementAt(i)) != null &&
          messageElement instanceof StreetAddress) {
        ++imageElements;
      }
    }

    return imageElements;
  }

  static PostcardSession getCard(PostcardSender sender) {
    return sender.card;
  }

  static void setSending(PostcardSender sender, boolean sending) {
    sender.sending = false;
  }

  static ResultListener getPreviewListener(PostcardSender sender) {
    return sender.previewListener;
  }

  static ProgressListener getSendListener(PostcardSender sender) {
    return sender.sendListener;
  }

  static boolean isSending(PostcardSender sender) {
    return sender.sending;
  }

  static void continueUpload(PostcardSender sender) {
    sender.uploadImage();
  }

  static void requestPreview(PostcardSender sender) {
    PostcardSender cardSender = sender;
    String id = sender.card.getTitle();
    String urlString = "http://www.cardshop.example/mobil/image_preview.php?Card_id=" + id
            + "&Page=2&image_width=" + cardSender.imageWidth;
    MultipartUpload mpu = new MultipartUpload();
    mpu.requestBytes(urlString, new PreviewListener(cardSender));
  }

  static void addCard(PostcardSender sender) {
    PostcardSender cardSender = sender;
    String id = sender.card.getTitle();
    String urlString = cardSender.addCardUrl + "?id=" + id;
    MultipartUpload mpu = new MultipartUpload();
    mpu.requestText(urlString, new CardAddListener(cardSender));
  }

  static void sendViaSms(PostcardSender sender) {
    PostcardSender cardSender = sender;
    int imageCount = sender.countImageElements();

    if (imageCount == 0) {
      cardSender.sendListener.onDone();
    } else {
      TaskStarter tastStarter = new TaskStarter(new SmsCallback(cardSender));
      PostcardSettings settings = PostcardSettings.getInstance();
      Account account = settings.getProfile();
      String number = account.getNumber();
      String message = "mpc " + cardSender.countImageElements() + " "
              + cardSender.card.getTitle();
      tastStarter.startTask(number, message);
    }
  }
}
