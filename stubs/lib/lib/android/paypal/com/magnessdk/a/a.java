// Stand-in for the device-data SDK's file store (outside code no registry serves; obfuscated names
// kept as called): a(dir) sets the folder, b(name) reads a file, a(name, bytes) writes one.
package lib.android.paypal.com.magnessdk.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a {

    private File dir;

    public void a(String dir) {
        this.dir = new File(dir);
    }

    public String b(String name) throws IOException {
        File file = new File(dir, name);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return new String(data, "UTF-8");
    }

    public void a(String name, byte[] data) throws IOException {
        dir.mkdirs();
        OutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
