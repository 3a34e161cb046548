package com.renvotra.WebServices;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.renvotra.Model.Utilisateur;

import java.io.IOException;

/**
 * Reads a nested "utilisateur" that is not a JSON object (false, "", a number...) as null instead
 * of failing the whole parse; other types are left to Gson.
 */
public class UserTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null leaves every other type to Gson's usual adapter.
        if (type.getRawType() != Utilisateur.class) {
            return null;
        }
        // The delegate skips this factory, so reading through it does not come back here.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() != JsonToken.BEGIN_OBJECT) {
                    // skipValue consumes the whole value, even an array or object, so the reader
                    // stays in step. A JSON null also lands here and gives null.
                    in.skipValue();
                    return null;
                }
                return delegate.read(in);
            }
        };
    }
}
