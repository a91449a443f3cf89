/*
 * Turns the next JSON value into a PointF and scales every coordinate by the given factor. An
 * array or object is handed to PointParser, and a bare run of numbers is read in place. Any other
 * token throws IllegalArgumentException.
 */
package app.json;

import android.graphics.PointF;

import app.pay.util.JsonReader;

import java.io.IOException;

public class PointAdapter implements JsonAdapter {

    public static final PointAdapter INSTANCE = new PointAdapter();

    @Override
    public Object read(JsonReader reader, float scale) throws IOException {
        JsonReader.JsonToken token = reader.peek();
        if (token == JsonReader.JsonToken.BEGIN_ARRAY) {
            return PointParser.readPoint(reader, scale);
        }
        if (token == JsonReader.JsonToken.BEGIN_OBJECT) {
            return PointParser.readPoint(reader, scale);
        }
        // A bare number means the reader is already inside a container. For example, numbers 3 and
        // 4 with scale 2 give (6, 8), and the loop then skips whatever values remain in that
        // container.
        if (token == JsonReader.JsonToken.NUMBER) {
            PointF point = new PointF(
                    (float) reader.nextDouble() * scale,
                    (float) reader.nextDouble() * scale
            );
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        }
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
}
