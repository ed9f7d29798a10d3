/*
 * Builds a bottom-left overlay panel that shows session statistics: elapsed time since the run
 * started, the current task from the task manager, potential points from the crypt monster
 * tracker, and chest and loot counts with per-hour rates. Each render call appends eight rows in a
 * fixed order, and each row's label text comes from one of three string decoders. Rates divide a
 * count by the time elapsed since the plugin's start instant. Large estimated values are shortened
 * by formatCount before display.
 */
package gg.normetro.barrows.overlay;

import app.barrows.task.CryptMonsterTracker;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class BarrowsInfoBox extends OverlayPanel {

    private final TaskManager manager;
    private final SquireBarrows barrows;
    private final CryptMonsterTracker tracker;
    /**
     * Multiplied by the chest count before rate conversion, so 3 chests give 232698, which is then
     * scaled to an hourly figure.
     */
    private final int baseValue = 77566; // Estimated loot value per chest, not exact

    @Inject
    private BarrowsInfoBox(final SquireBarrows barrows, final CryptMonsterTracker tracker) {
        this.barrows = barrows;
        this.manager = barrows.getManager();
        this.tracker = tracker;

        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D g) {
        // Returning null skips building and drawing the panel for this frame.
        if (barrows.isPaintDisabled()) {
            return null;
        }

        final Duration duration = Duration.between(barrows.getStarted(), Instant.now());

        // Insets of 10 pixels on every side of the panel content.
        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));

        // Rows appear top to bottom in the order they are added below.
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(decryptDes("", ""))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decryptXor("", ""))
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decryptDesKeyed("", ""))
                .right(decryptXor("", ""))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decryptDesKeyed("", ""))
                .right(manager.getCurrentTask())
                .build());

        // The tracker's point total is shown as plain decimal text.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(decryptXor("", ""))
                .right(String.valueOf(tracker.getPotentialPoints()))
                .build());

        // The decoded format string receives two arguments: the raw chest count and its
        // whole-number hourly rate.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(decryptDes("", ""))
                .right(String.format(decryptDesKeyed("", ""), barrows.getChestCount(), hourlyRateWhole(barrows.getChestCount())))
                .build());

        // The estimated total value is converted to a per-hour figure, then shortened by
        // formatCount.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(decryptDes("", ""))
                .right(formatHourlyRate(barrows.getChestCount() * baseValue))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(decryptDesKeyed("", ""))
                .right(String.format(decryptXor("", ""), barrows.getLootCount(), hourlyRateWhole(barrows.getLootCount())))
                .build());

        // The preferred width becomes 258 + 20 = 278 pixels, and the height is given as 0.
        int pWidth = 258;
        int pHeight = 0;
        panelComponent.setPreferredSize(new Dimension(pWidth + 20, pHeight));

        return super.render(g);
    }

    /**
     * Scales count by one hour (3,600,000 ms) over the elapsed milliseconds, so 10 in 30 minutes
     * (1,800,000 ms) gives 20.0; a zero duration returns 0 instead of dividing.
     */
    public double hourlyRate(final int count) {
        final Duration duration = Duration.between(barrows.getStarted(), Instant.now());
        if (!duration.isZero()) {
            return (count * (double) Duration.ofHours(1).toMillis() / duration.toMillis());
        }
        return 0;
    }

    /**
     * Uses the same scaling as hourlyRate but truncates through an int cast, so 7 in 40 minutes
     * gives 10.5, shown as 10.
     */
    public long hourlyRateWhole(final int claimed) {
        final Duration duration = Duration.between(barrows.getStarted(), Instant.now());
        if (!duration.isZero()) {
            return (int) (claimed * (double) Duration.ofHours(1).toMillis() / duration.toMillis());
        }
        return 0;
    }

    /**
     * Takes a total, not a rate, and converts it through hourlyRate before formatting.
     */
    private String formatHourlyRate(final int rate) {
        return formatCount(hourlyRate(rate));
    }

    /**
     * Picks a format by magnitude. At 1,000,000 or more the value is still divided by 1000, so
     * 2,500,000 is passed as 2500.0. From 1000 upward, 3000 becomes 3.0 and uses the whole-number
     * format, while 3500 becomes 3.5 and uses the fractional one. Below 1000, the same
     * whole-number test is applied to the raw value.
     */
    public static String formatCount(final double cnt) {
        if (cnt >= 1_000_000) return (String.format(decryptDes("", ""), cnt / 1000.));
        if (cnt >= 1000) {
            double val = cnt / 1000.;
            return val % 1 == 0 ? (String.format(decryptXor("", ""), val)) : (String.format(decryptDesKeyed("", ""), val));
        }
        return cnt % 1 == 0 ? (String.format(decryptXor("", ""), cnt)) : (String.format(decryptDesKeyed("", ""), cnt));
    }

    /**
     * Hashes the key's UTF-8 bytes to form the secret key, then Base64-decodes the input, decrypts
     * it and reads the result as UTF-8; any exception prints a stack trace and yields null.
     */
    private static String decryptDes(String inputText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDesKeyed(String inputText, String key) {
        try {
            // The digest is cut to 8 bytes, the key length DES requires.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * index i modulo the key length, cycling through the key; with a 3-character key, the fifth
     * character (i = 4) uses key index 1.
     */
    private static String decryptXor(String inputText, String key) {
        final String input = new String(Base64.getDecoder().decode(inputText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        int i = 0;
        final char[] keyCharArray = key.toCharArray();
        for (char ch : input.toCharArray()) {
            output.append((char) (ch ^ keyCharArray[i++ % keyCharArray.length]));
        }
        return String.valueOf(output);
    }

}
