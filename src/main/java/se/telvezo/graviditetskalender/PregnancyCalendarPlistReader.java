/*
 * Loads a text asset, by default the pregnancy calendar plist, into one string so the caller can
 * parse it. The file is read line by line as UTF-8.
 */
package se.telvezo.graviditetskalender;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PregnancyCalendarPlistReader {

    private static final String DEFAULT_FILENAME = "pregnancy_calendar.plist";
    private static final String UNABLE_TO_PARSE_PLIST = "PLIST_PARSER_ERROR";
    private String fileName;


    public PregnancyCalendarPlistReader(String fileName){
        this.fileName = fileName;
    }

    public PregnancyCalendarPlistReader(){
        this.fileName = DEFAULT_FILENAME;
    }

    /**
     * Each line gets a '\n' appended, so the result always ends with a newline and CRLF line
     * endings become LF. On an IOException, such as a missing asset, it logs and returns whatever
     * was read so far, which may be empty. The reader is closed in finally on both paths.
     */
    public String readPlistFromAssets(Context context) {
        StringBuilder contentsBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "utf-8" ));
            for (String line; (line = reader.readLine()) != null;) {
                contentsBuilder.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e(UNABLE_TO_PARSE_PLIST, "Unable to parse plist");
        } finally {
            try {
                if( reader != null ){
                    reader.close();
                }
            } catch (IOException e1) {
                //closing failed, just move on
            }
        }
        return contentsBuilder.toString();
    }
}
