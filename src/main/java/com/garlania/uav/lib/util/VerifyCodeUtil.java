/*
 * Produces random captcha text from a 32-character alphabet using SecureRandom, and draws a given
 * string as a JPEG onto a caller's output stream. The two methods share only the random source.
 * outputImage draws whatever string it receives, so the caller passes it the text it wants shown.
 */
package com.garlania.uav.lib.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

/**
 * 图形验证码工具类
 */
public final class VerifyCodeUtil {

    /**
     * 去掉了易混淆的字符0、1、I、O
     */
    private static final String CODES = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    private VerifyCodeUtil() {
    }

    /**
     * 生成指定长度的验证码
     */
    public static String generateVerifyCode(int size) {
        // A size of zero gives an empty string. A negative size makes the StringBuilder
        // constructor throw NegativeArraySizeException.
        StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            sb.append(CODES.charAt(RANDOM.nextInt(CODES.length())));
        }
        return sb.toString();
    }

    /**
     * 输出验证码图片（JPEG）
     *
     * @param w    宽度
     * @param h    高度
     * @param os   输出流
     * @param code 验证码
     */
    public static void outputImage(int w, int h, OutputStream os, String code) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 240));
        g.fillRect(0, 0, w, h);
        // 干扰线
        for (int i = 0; i < 20; i++) {
            g.setColor(randomColor(150, 220));
            // The twenty light noise lines are drawn before the text so the characters sit on top
            // of them. w and h must be positive, because nextInt throws for a bound of zero.
            g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
        }
        int len = code.length();
        // Splits the width into len+1 slots and places each character half a slot in. For example,
        // w=120 with four characters gives step 24 and x positions 12, 36, 60 and 84. Font size
        // and baseline are both three quarters of h.
        int step = w / (len + 1);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD | Font.ITALIC, h * 3 / 4));
        for (int i = 0; i < len; i++) {
            g.setColor(randomColor(20, 130));
            g.drawString(String.valueOf(code.charAt(i)), step / 2 + i * step, h * 3 / 4);
        }
        g.dispose();
        ImageIO.write(image, "jpg", os);
    }

    /**
     * Each channel falls in [from, to), so from must be below to. The range 150–220 gives pale
     * noise lines and 20–130 gives darker text.
     */
    private static Color randomColor(int from, int to) {
        int range = to - from;
        return new Color(from + RANDOM.nextInt(range), from + RANDOM.nextInt(range), from + RANDOM.nextInt(range));
    }
}
