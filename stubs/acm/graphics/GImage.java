// Stand-in for the ACM Java library's GImage, which no registry serves: an image read from a file.
package acm.graphics;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

public class GImage {
    private final BufferedImage image;

    public GImage(String fileName) {
        try {
            image = ImageIO.read(new File(fileName));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read image " + fileName, e);
        }
        if (image == null) {
            throw new IllegalArgumentException("Cannot read image " + fileName);
        }
    }

    /**
     * Returns a BufferedImage here, unlike ACM's GImage, which returns a plain Image.
     */
    public BufferedImage getImage() {
        return image;
    }
}
