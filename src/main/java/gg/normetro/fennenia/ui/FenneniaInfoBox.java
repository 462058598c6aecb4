package gg.normetro.fennenia.ui;

import com.google.inject.Inject;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.time.Duration;
import java.time.Instant;

import net.runelite.api.NPC;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.util.QuantityFormatter;
import net.unethicalite.api.commons.Time;
import net.unethicalite.client.Static;

import app.fennenia.tasks.TaskContext;

public class FenneniaInfoBox extends OverlayPanel {
    private final SquireFenneniaPlugin plugin;
    private SquireFenneniaConfig config;
    private final TaskContext taskContext;

    @Inject
    public FenneniaInfoBox(SquireFenneniaPlugin plugin, TaskContext taskContext, SquireFenneniaConfig config) {
        this.plugin = plugin;
        this.taskContext = taskContext;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (plugin.isPaintDisabled()) {
            return null;
        }

        final int PAD = 10;
        panelComponent.setBorder(new Rectangle(PAD, PAD, PAD, PAD));
        panelComponent.setPreferredSize(new Dimension(258, 0));
panelComponent.getChildren().add(TitleComponent.builder()
        .color(ColorScheme.BRAND_ORANGE)
        .text(labels[0])
.build());

panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[1])
        .right(labels[2])
.build());

Duration uptime = Duration.between(plugin.getStarted(), Instant.now());
panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[3])
        .right(Time.format(uptime))
.build());

panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[4])
        .right(plugin.getManager().getCurrentTask())
.build());

panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[5])
        .right(String.format(labels[6], plugin.getKillCount(), perHour(plugin.getKillCount())))
.build());

panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[7])
        .right(String.format(labels[8], QuantityFormatter.quantityToRSDecimalStack(plugin.getLootValue()), QuantityFormatter.quantityToRSDecimalStack(perHour(plugin.getLootValue()))))
.build());

panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[9])
        .right(String.format(labels[10], plugin.getLootCount()))
.build());

panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[11])
        .right(String.valueOf(plugin.isActive()))
.build());

NPC fennenia = taskContext.getFennenia(true);
if (fennenia != null && config.debug()) {
    panelComponent.getChildren().add(LineComponent.builder()
            .left(labels[12])
            .right(String.valueOf(fennenia.getActionFrame()))
.build());
panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[13])
        .right(String.valueOf((Static.getClient().getTickCount() - taskContext.getLastActionTick())))
.build());
panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[14])
        .right(String.valueOf(taskContext.getState()))
.build());
panelComponent.getChildren().add(LineComponent.builder()
        .left(labels[15])
        .right(String.valueOf(taskContext.getStatus()))
.build());
}

return super.render(graphics);
        }

public int perHour(int amount) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        return duration.isZero() ? 0 : (int) ((double) amount * Duration.ofHours(1).toMillis() / duration.toMillis());
        }

private static int[] constants;
private static String[] labels;
static {
    initConstants();
    initStrings();
}

private static String decryptDes(String encrypted, String keyString) {
    try {
        javax.crypto.spec.SecretKeySpec key =
                new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(
                    java.security.MessageDigest.getInstance("").digest(
                    keyString.getBytes(java.nio.charset.StandardCharsets.UTF_8)), constants[10]), 
                    "DES");
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
        cipher.init(constants[4], key);
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(
                encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
                java.nio.charset.StandardCharsets.UTF_8);
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
}
private static String decryptRaw(String encrypted, String keyString) {
    try {
        javax.crypto.spec.SecretKeySpec key =
                new javax.crypto.spec.SecretKeySpec(
                    java.security.MessageDigest.getInstance("").digest(
                    keyString.getBytes(java.nio.charset.StandardCharsets.UTF_8)), 
                    "");
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
        cipher.init(constants[4], key);
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(
                encrypted.getBytes(java.nio.charset.StandardCharsets.UTF_8))),
                java.nio.charset.StandardCharsets.UTF_8);
    } catch (Exception e) {
        e.printStackTrace();
        return null;
    }
}
private static String xorDecode(String encoded, String keyString) {
    encoded = new String(java.util.Base64.getDecoder().decode(
            encoded.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
            java.nio.charset.StandardCharsets.UTF_8);
    StringBuilder decrypted = new StringBuilder();
    char[] key = keyString.toCharArray();
    int k = constants[2];
    char[] chars;
    int length = (chars = encoded.toCharArray()).length;
    for (int i = constants[2]; lessThan(i, length); i++) {
        char encryptedChar = chars[i];
        decrypted.append((char) (encryptedChar ^ key[k % key.length]));
        k++;
    }
    return String.valueOf(decrypted);
}
private static void initStrings() {
labels = new String[16];
    labels[0] = decryptDes("", "");
    labels[1] = xorDecode("", "");
    labels[2] = xorDecode("", "");
    labels[3] = xorDecode("", "");
    labels[4] = xorDecode("", "");
    labels[5] = decryptDes("", "");
    labels[6] = decryptDes("", "");
    labels[7] = decryptRaw("", "");
    labels[8] = decryptDes("", "");
    labels[9] = xorDecode("", "");
    labels[10] = decryptRaw("", "");
    labels[11] = decryptDes("", "");
    labels[12] = decryptRaw("", "");
    labels[13] = decryptDes("", "");
    labels[14] = xorDecode("", "");
    labels[15] = xorDecode("", "");

}
private static void initConstants() {
constants = new int[18];
    constants[0] = 10;
    constants[1] = 258;
    constants[2] = 0;
    constants[3] = 1;
    constants[4] = 2;
    constants[5] = 3;
    constants[6] = 4;
    constants[7] = 5;
    constants[8] = 6;
    constants[9] = 7;
    constants[10] = 8;
    constants[11] = 9;
    constants[12] = 11;
    constants[13] = 12;
    constants[14] = 13;
    constants[15] = 14;
    constants[16] = 15;
    constants[17] = 16;

}
private static boolean lessThan(int a, int b) {
return a < b;

}}
