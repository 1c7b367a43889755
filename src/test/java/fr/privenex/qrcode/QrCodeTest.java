/*
 * Builds a QR code image from a message with a requested width and height. It decodes the image
 * back with ZXing to confirm the text survives. It also checks that an encoding failure comes out
 * as a RuntimeException that wraps ZXing's WriterException.
 */
package fr.privenex.qrcode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.jupiter.api.Test;

class QrCodeTest {

    @Test
    void builtImageDecodesToTheMessage() throws Exception {
        // Accented and URL characters check that the text round-trips through encoding and
        // decoding.
        String msg = "https://example.org/capture?id=42&name=Élise";
        // A non-square size checks that width and height are kept separately.
        BufferedImage image = QrCode.buildQrCode(msg, 240, 200);
        assertEquals(240, image.getWidth());
        assertEquals(200, image.getHeight());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
        assertEquals(msg, new QRCodeReader().decode(bitmap).getText());
    }

    @Test
    void tooLongMessageIsWrapped() {
        StringBuilder sb = new StringBuilder();
        // 8000 bytes is more than the largest QR symbol can hold, so encoding fails.
        for (int i = 0; i < 8000; i++) {
            sb.append('x');
        }
        RuntimeException e = assertThrows(RuntimeException.class, () -> QrCode.buildQrCode(sb.toString(), 100, 100));
        assertTrue(e.getCause() instanceof WriterException, String.valueOf(e.getCause()));
    }
}
