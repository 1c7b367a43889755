/*
 * Renders a text message as a QR code image of the requested pixel size, using the ZXing encoder
 * and its Java SE image writer.
 */
package fr.privenex.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;

public final class QrCode
{
    public static BufferedImage buildQrCode(String msg, int width, int height)
    {
        try
        {
            QRCodeWriter barcodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = barcodeWriter.encode( msg, BarcodeFormat.QR_CODE, width, height);
            return MatrixToImageWriter.toBufferedImage( bitMatrix, new MatrixToImageConfig( MatrixToImageConfig.BLACK , 1 ) );
        }
        catch (WriterException e)
        {
            // Checked encoding failures are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
