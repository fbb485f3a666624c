// Stand-in for Minecraft 1.21.1: only what this project calls, not the real one.
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

/** The vanilla recipes the jobs use, then each data/<namespace>/recipe/*.json on the classpath. */
public class RecipeManager {
    private static final Pattern FILE = Pattern.compile("([^/]+)/recipe/(.+)\\.json");
    private final Map<ResourceLocation, RecipeHolder<?>> byKey = new LinkedHashMap<>();

    /**
     * The game fills its recipe manager from data packs on each resource reload, with every
     * vanilla recipe. This one fills itself once, in the constructor, with only the recipes listed
     * here plus the classpath files.
     */
    public RecipeManager() {
        RecipeSerializer.SHAPED_RECIPE.codec(); // registers the vanilla serializers
        smelt("iron_ingot_from_smelting_raw_iron", Items.RAW_IRON, Items.IRON_INGOT, 0.7F);
        smelt("copper_ingot_from_smelting_raw_copper", Items.RAW_COPPER, Items.COPPER_INGOT, 0.7F);
        smelt("gold_ingot_from_smelting_raw_gold", Items.RAW_GOLD, Items.GOLD_INGOT, 1);
        smelt("stone", Items.COBBLESTONE, Items.STONE, 0.1F);
        smelt("glass", Items.SAND, Items.GLASS, 0.1F);
        smelt("cooked_beef", Items.BEEF, Items.COOKED_BEEF, 0.35F);
        // The game's chest recipe takes any planks through the planks tag, but this one accepts
        // only oak planks.
        add(ResourceLocation.withDefaultNamespace("chest"), new ShapedRecipe("", CraftingBookCategory.MISC, ShapedRecipePattern.of(Map.of('#', Ingredient.of(Items.OAK_PLANKS)), List.of("###", "# #", "###")), new ItemStack(Items.CHEST), true));
        add(ResourceLocation.withDefaultNamespace("sugar_from_honey_bottle"), new ShapelessRecipe("sugar", CraftingBookCategory.MISC, new ItemStack(Items.SUGAR, 3), net.minecraft.core.NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.HONEY_BOTTLE))));
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null; Stream<Path> files = Files.walk(Path.of(uri))) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Matcher m = FILE.matcher(Path.of(uri).relativize(file).toString().replace('\\', '/'));
                        if (m.matches()) try {
                            JsonObject o = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                            add(ResourceLocation.fromNamespaceAndPath(m.group(1), m.group(2)), BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(o.get("type").getAsString())).codec().decode(o));
                        } catch (RuntimeException e) { System.err.println("Skipped recipe " + file + ": " + e); }
                    }
                }
            }
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    private void smelt(String id, Item input, Item result, float experience) { add(ResourceLocation.withDefaultNamespace(id), new SmeltingRecipe(Ingredient.of(input), new ItemStack(result), experience, 200)); }
    private void add(ResourceLocation id, Recipe<?> recipe) { byKey.put(id, new RecipeHolder<>(id, recipe)); }

    @SuppressWarnings("unchecked") public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) { return byKey.values().stream().filter(r -> r.value().getType() == type).map(r -> (RecipeHolder<T>) r).toList(); }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) { return getAllRecipesFor(type).stream().filter(r -> r.value().matches(input, level)).findFirst(); }
    /** The integrated game sends no recipes: its client reads the server's. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> unsent() { return StreamCodec.of((b, r) -> { throw new UnsupportedOperationException(); }, b -> { throw new UnsupportedOperationException(); }); }
}
