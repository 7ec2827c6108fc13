package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for the Bukkit API, not the real one: a recipe of one row of ingredients, each a key of the shape.
 */
public class ShapedRecipe {
    private final ItemStack result;
    private String shape = "";
    private final Map<Character, MaterialData> ingredients = new HashMap<Character, MaterialData>();

    public ShapedRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapedRecipe shape(String... rows) {
        shape = String.join("", rows);
        return this;
    }

    /** An ingredient set by material alone takes any data. */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        return setIngredient(key, new MaterialData(ingredient, (byte) -1));
    }

    public ShapedRecipe setIngredient(char key, MaterialData ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public ItemStack getResult() {
        return result;
    }

    /** Whether the items, in a row, are the shape's ingredients. */
    public boolean matches(ItemStack[] row) {
        if (row.length != shape.length()) {
            return false;
        }
        for (int i = 0; i < row.length; i++) {
            MaterialData ingredient = ingredients.get(shape.charAt(i));
            if (ingredient.getItemType() != row[i].getType()
                    || ingredient.getData() != -1 && ingredient.getData() != row[i].getData().getData()) {
                return false;
            }
        }
        return true;
    }
}
