package net.norrano.leapersheep.model;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Sends an HTTP GET to the given url in the background and logs the answer or the failure.
 */
public class RequestTask extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url[0]).openConnection();
            Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            Log.d("RequestTask", answer.hasNext() ? answer.next() : "");
            answer.close();
        } catch (IOException e) {
            Log.e("RequestTask", "request failed", e);
        }
        return null;
    }
}
