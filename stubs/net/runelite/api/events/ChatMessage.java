// Stand-in for the host client: a chat box message.
package net.runelite.api.events;

import lombok.Value;

@Value
public class ChatMessage {
    String message;
}
