/*
 * A ByteProcessor stage that wraps its input in a JSON envelope. The input's Base64 text goes into
 * the els array, and pinfo carries the Base64 of encryptor.encrypt applied to the formatted
 * pattern. formatPattern expands the format resolved through ByteWriter.resolveFormat with
 * formatArgs.
 */
package app.location.overlay;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class ProtocolRequest extends ByteProcessor {
    public CipherStage encryptor;
    public String format;
    public Context context;
    public Object[] formatArgs;

    public ProtocolRequest(Context context, ByteProcessor byteProcessor, CipherStage cipherStage, String str, Object... args) {
        super(byteProcessor);
        this.context = context;
        this.format = str;
        this.encryptor = cipherStage;
        this.formatArgs = args;
    }

    public final String formatPattern() {
        String str = "";
        try {
            str = String.format(ByteWriter.resolveFormat(this.format), this.formatArgs);
        } catch (Throwable th) {
            th.printStackTrace();
            ErrorReporter.report(th, "ofm", "gpj");
        }
        return str;
    }

    @Override
    public final byte[] process(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        String base64 = ByteWriter.toBase64(data);
        // Input whose Base64 text is empty yields null instead of an envelope.
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        return ByteWriter.toBytes("{\"pinfo\":\"" + ByteWriter.toBase64(this.encryptor.encrypt(ByteWriter.toBytes(formatPattern()))) + "\",\"els\":[" + base64 + "]}");
    }
}
