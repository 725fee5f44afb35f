/*
 * Interprets replies to a RemoteStorage request. On success, code 0 turns the reply text into a
 * name list for the result handler. Code 4 splits a typed reply into a list, an object or a
 * failure. Any other code goes unchanged to the response handler. On failure, a storage of type 4
 * reports to the result handler and all others report to the response handler.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

final class HttpSinkListener implements IndexCallback {

  private RemoteStorage owner;

  HttpSinkListener(RemoteStorage owner) {
    this.owner = owner;
  }

  public final void onProgress(int percent) {
  }

  public final void onResult(boolean success, int code, Object result) {
    if (success) {
      switch (code) {
        case 0:
          // An empty reply is passed on as an empty list with hasResults false. A non-empty reply
          // with no comma gives hasResults true but an empty list.
          String answer = (String) result;
          boolean hasResults = false;
          VectorList results = new VectorList();

          if (answer.length() > 0) {
            Log.log(1, "EmHttpSink: loadNameVectorData: " + answer);
            results = parseNameList(answer);
            hasResults = true;
          }

          // The storage's URL serves as the category name for this code.
          RemoteStorage.getResultHandler(owner).onNamedResult(hasResults,
              RemoteStorage.getUrl(owner), results);
          return;

        case 4:
          // Reply format: type#category#data
          answer = (String) result;
          // The reply needs at least two '#' characters; with fewer, indexOf returns -1 and
          // substring throws. For example, "list#Cards#a,b," gives type "list", cat "Cards" and
          // data "a,b,".
          int firstHash = answer.indexOf("#");
          String type = answer.substring(0, firstHash);
          // The second search runs on the text after the first '#', so secondHash counts from that
          // remainder.
          int secondHash = (answer = answer.substring(firstHash + 1)).indexOf("#");
          String cat = answer.substring(0, secondHash);
          String data = answer.substring(secondHash + 1);
          Log.log(0, "HttpSink result type: " + type + " cat: " + cat + " data: " + data);

          if (type.equals("list")) {
            hasResults = false;
            results = new VectorList();

            if (data.length() > 0) {
              Log.log(1, "EmHttpSink: loadNameVectorData: " + data);
              results = parseNameList(data);
              hasResults = true;
            }

            RemoteStorage.getResultHandler(owner).onNamedResult(hasResults, cat, results);
          } else if (type.equals("object")) {
            // An object reply hands the raw data string to onResult.
            RemoteStorage.getResultHandler(owner).onResult(success, code, data);
          } else {
            // Unknown reply types are reported as failures with no result.
            RemoteStorage.getResultHandler(owner).onResult(false, code, null);
          }

          return;
      }

      // Reached only for success codes other than 0 and 4, since both of those cases return.
      RemoteStorage.getResponseHandler(owner).onResult(success, code, result);
    } else if (RemoteStorage.getType(owner) == 4) {
      RemoteStorage.getResultHandler(owner).onResult(success, code, result);
    } else {
      RemoteStorage.getResponseHandler(owner).onResult(success, code, result);
    }
  }

  // Splits a comma-terminated list; text after the last comma is ignored
  private static VectorList parseNameList(String answer) {
    VectorList names = new VectorList();
    int answerLength = answer.length();
    int index = 0;

    // Each element's id is its zero-based position as text. "a,b," yields ("0","a") and ("1","b"),
    // while "a,b" yields only ("0","a").
    for (int startIndex = 0, endIndex = answer.indexOf(","); startIndex < answerLength && endIndex != -1;
         startIndex = endIndex + 1, endIndex = answer.indexOf(",", startIndex)) {
      String separate = answer.substring(startIndex, endIndex);
      TextPair pair = new TextPair(Integer.toString(index), separate);
      names.addElement(pair);
      ++index;
    }

    return names;
  }
}
