/*
 * Converts binary grey PGM bytes to JPEG 2000 at the given rate and back through jai-imageio;
 * compress reads width and height from the first 64 header bytes, takes the pixels from the
 * array's tail and ignores format, while deComoress ignores rate and writes a P5 header with
 * maxval 255.
 */
package jj2000.j2k;

import com.github.jaiimageio.jpeg2000.J2KImageWriteParam;
import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi;
import com.github.jaiimageio.jpeg2000.impl.J2KImageWriterSpi;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Stand-in for the device's JPEG 2000 wrapper class: hands the work on to the jai-imageio
 * JPEG 2000 codec (Maven Central). Images go in and come out as binary PGM (P5, 8-bit grey);
 * the rate is in bits per pixel.
 */
public class Jpeg2000 {
    private static final Jpeg2000 INSTANCE = new Jpeg2000();

    public static Jpeg2000 getInstance() {
        return INSTANCE;
    }

    public byte[] compress(byte[] pgm, float rate, String format) {
        String[] head = new String(pgm, 0, Math.min(pgm.length, 64), java.nio.charset.StandardCharsets.ISO_8859_1)
                .split("\\s+", 5);
        int width = Integer.parseInt(head[1]), height = Integer.parseInt(head[2]);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        System.arraycopy(pgm, pgm.length - pixels.length, pixels, 0, pixels.length);
        try {
            ImageWriter writer = new J2KImageWriterSpi().createWriterInstance();
            J2KImageWriteParam param = (J2KImageWriteParam) writer.getDefaultWriteParam();
            param.setLossless(false);
            param.setEncodingRate(rate);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageOutputStream stream = new MemoryCacheImageOutputStream(out);
            writer.setOutput(stream);
            writer.write(null, new IIOImage(image, null, null), param);
            stream.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] deComoress(byte[] data, float rate) {
        try {
            ImageReader reader = new J2KImageReaderSpi().createReaderInstance();
            ImageInputStream stream = new MemoryCacheImageInputStream(new ByteArrayInputStream(data));
            reader.setInput(stream);
            BufferedImage decoded = reader.read(0);
            int width = decoded.getWidth(), height = decoded.getHeight();
            int[] grey = decoded.getRaster().getSamples(0, 0, width, height, 0, (int[]) null);
            byte[] head = ("P5\n" + width + " " + height + "\n255\n").getBytes();
            byte[] pgm = java.util.Arrays.copyOf(head, head.length + grey.length);
            for (int i = 0; i < grey.length; i++) {
                pgm[head.length + i] = (byte) grey[i];
            }
            return pgm;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
