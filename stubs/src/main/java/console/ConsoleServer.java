package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A plain stand-in for a Minecraft server, for the console alone: it enables each plug-in jar in
 * plugins/, hands each typed command to the plug-in whose plugin.yml lists it, and disables them on
 * "stop" or at the end of input. The sender is the console (every permission), or with the argument
 * "player" a player who is not op and holds no permission.
 */
public class ConsoleServer {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		// The log lines go to the console's standard output too, in the order they happen.
		System.setErr(out);
		boolean player = args.length > 0 && args[0].equals("player");
		CommandSender sender = new CommandSender() {
			public void sendMessage(String message) {
				out.println(message);
			}

			public boolean hasPermission(String permission) {
				return !player;
			}
		};
		List<JavaPlugin> plugins = new ArrayList<>();
		Map<String, JavaPlugin> commands = new HashMap<>();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			Map<String, Object> description;
			try (JarFile file = new JarFile(jar); InputStream in = file.getInputStream(file.getEntry("plugin.yml"))) {
				description = new Yaml().load(in);
			}
			ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			String name = (String) description.get("name");
			plugin.init(name, new File("plugins", name));
			Map<?, ?> listed = (Map<?, ?>) description.get("commands");
			for (Object command : listed == null ? List.of() : listed.keySet()) {
				commands.put(command.toString().toLowerCase(), plugin);
			}
			plugins.add(plugin);
			plugin.onEnable();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			if (line.isBlank()) {
				continue;
			}
			String[] words = line.trim().split(" ");
			String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
			String name = label.toLowerCase();
			JavaPlugin plugin = commands.get(name);
			if (plugin == null) {
				out.println("Unknown command");
			} else {
				plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length));
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}
}
