package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * This object contains the metadata for each type (CARD / BANK) of FIs to carry out actions (ADD / UPDATE)
 */
public class FinancialInstrumentMetadataCollection extends DataObject {
    /**
     * Optional list, but declared non-empty when present. It is the only source of the lookup map
     * below.
     */
    private List<FinancialInstrumentMetadataType> financialInstrumentMetadataTypeList;

    // Map to hold FI Metadata for different FI types and actions
    private Map<FinancialInstrumentType.Type, Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>> financialInstrumentMetadataTypeMap;

    public static class FinancialInstrumentMetadataCollectionPropertySet extends PropertySet {
        public static final String KEY_FinancialInstrumentMetadataCollection_financialInstrumentMetadataTypeList = "financialInstrumentMetadataTypeList";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_FinancialInstrumentMetadataCollection_financialInstrumentMetadataTypeList, FinancialInstrumentMetadataType.class, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected Class propertySetClass() {
        return FinancialInstrumentMetadataCollectionPropertySet.class;
    }

    protected FinancialInstrumentMetadataCollection(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // copy object members
        financialInstrumentMetadataTypeList = (List<FinancialInstrumentMetadataType>) getObject(FinancialInstrumentMetadataCollectionPropertySet.KEY_FinancialInstrumentMetadataCollection_financialInstrumentMetadataTypeList);
        // Must run after the list is read on the line above, because the map is derived from it.
        constructFinancialInstrumentMetadataTypeMap();
    }

    /**
     * Builds a map of FI type to action type to definitions. It stays null when the list is null
     * or empty, and every lookup checks for that. A repeated FI type or action type replaces the
     * earlier entry, because HashMap.put overwrites. Example: CARD{ADD, UPDATE} and BANK{ADD} give
     * two outer entries, holding two and one inner entries.
     */
    private void constructFinancialInstrumentMetadataTypeMap(){
        if (financialInstrumentMetadataTypeList != null && !financialInstrumentMetadataTypeList.isEmpty()) {
            financialInstrumentMetadataTypeMap = new HashMap<>();

            for (FinancialInstrumentMetadataType type : financialInstrumentMetadataTypeList){

                Map<FinancialInstrumentActionType.Type,
                        List<FinancialInstrumentMetadataDefinition>> actionDefMap =
                        new HashMap<>();

                // Get Action list for type
                List<FinancialInstrumentMetadataAction> actionList = type.getFinancialInstrumentMetadataActionList();

                // A type with no actions still gets an empty inner map. Every lookup treats an
                // empty inner map like a missing one.
                if (actionList != null){
                    for (FinancialInstrumentMetadataAction action : actionList){
                        // Retrieve definitions for action
                        List<FinancialInstrumentMetadataDefinition> definitionList = action.getFinancialInstrumentMetadataDefinitionList();

                        // An action without a definition list gets no entry, so a lookup for that
                        // action finds nothing rather than an empty list.
                        if (definitionList != null){

                            // Add FinancialInstrumentActionType to Map
                            actionDefMap.put(action.getActionType().getType(),
                                    definitionList);
                        }

                    }
                }

                financialInstrumentMetadataTypeMap.put(type.getFinancialInstrumentType().getType(),
                        actionDefMap);
            }
        }
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} for the provided card for the given action
     *
     * @param financialInstrumentActionType desired {@code FinancialInstrumentActionType}
     * @param cardNumber                    card number to check for
     * @return {@code FinancialInstrumentMetadataDefinition} for the given action and card that matched the card number
     * else null
     */
    public FinancialInstrumentMetadataDefinition getMetadataForCard(FinancialInstrumentActionType.Type financialInstrumentActionType, String cardNumber) {
        // A null action type, or a null or empty card number, fails the contract check before any
        // lookup.
        CommonContracts.requireNonNull(financialInstrumentActionType);
        CommonContracts.requireNonEmptyString(cardNumber);
        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()){
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.CARD);

            if (actionDefMap!=null && !actionDefMap.isEmpty()){
                List<FinancialInstrumentMetadataDefinition> cardDefinitionList =
                        actionDefMap.get(financialInstrumentActionType);
                if (cardDefinitionList != null) {
                    for (FinancialInstrumentMetadataDefinition cardDefinition : cardDefinitionList) {
                        if ((cardDefinition.getRegex() != null) && Pattern.matches(cardDefinition.getRegex(), cardNumber)) {
                            return cardDefinition;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} for the provided card for the given action
     * @param actionType desired {@code FinancialInstrumentActionType}
     * @param type {@code CredebitCardType} that represents the card brand
     * @return {@code FinancialInstrumentMetadataDefinition} for the given action and card that matched the provided card type,
     * else null
     */
    public FinancialInstrumentMetadataDefinition getMetadataForCardWithCredebitCardType(FinancialInstrumentActionType.Type actionType, CredebitCardType type) {
        CommonContracts.requireNonNull(actionType);
        CommonContracts.requireNonNull(type);
        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()){
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.CARD);

            if (actionDefMap!=null && !actionDefMap.isEmpty()) {
                List<FinancialInstrumentMetadataDefinition> cardDefinitionList = actionDefMap.get(actionType);
                if (cardDefinitionList != null) {
                    for (FinancialInstrumentMetadataDefinition cardDefinition : cardDefinitionList) {
                        if (cardDefinition.getBrand().equalsIgnoreCase(type.getType())) {
                            return cardDefinition;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} for the provided card for the given action
     *
     * @param financialInstrumentActionType desired {@code FinancialInstrumentActionType}
     * @param type                          {@code CredebitCardType} that represents the card brand
     * @return {@code FinancialInstrumentMetadataDefinition} for the given action and card that matched the provided card type,
     * else null
     */
    public FinancialInstrumentMetadataDefinition getMetadataForCardWithLocalizedCredebitCardType(FinancialInstrumentActionType.Type financialInstrumentActionType, CredebitCardType type) {
        CommonContracts.requireNonNull(financialInstrumentActionType);
        CommonContracts.requireNonNull(type);
        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()){
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.CARD);

            if (actionDefMap!=null && !actionDefMap.isEmpty()) {
                List<FinancialInstrumentMetadataDefinition> cardDefinitionList = actionDefMap.get(financialInstrumentActionType);
                if (cardDefinitionList != null) {
                    for (FinancialInstrumentMetadataDefinition cardDefinition : cardDefinitionList) {
                        if (cardDefinition.getLocalizedBrandName().equalsIgnoreCase(type.getName())) {
                            return cardDefinition;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Never returns null. A new empty list stands in when nothing is stored; otherwise the list
     * held in the map is returned as is.
     */
    public List<FinancialInstrumentMetadataDefinition> getMetadataForCardList(FinancialInstrumentActionType.Type financialInstrumentActionType) {
        CommonContracts.requireNonNull(financialInstrumentActionType);

        List<FinancialInstrumentMetadataDefinition> cardList = null;

        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()){
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.CARD);

            if (actionDefMap!=null && !actionDefMap.isEmpty()) {
                cardList = actionDefMap.get(financialInstrumentActionType);
            }
        }

        if(cardList == null){
            cardList = new ArrayList<>();
        }

        return cardList;
    }

    /**
     * Same contract as getMetadataForCardList, but for BANK definitions.
     */
    public List<FinancialInstrumentMetadataDefinition> getMetadataForBankList(FinancialInstrumentActionType.Type financialInstrumentActionType) {
        CommonContracts.requireNonNull(financialInstrumentActionType);

        List<FinancialInstrumentMetadataDefinition> bankList = null;

        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()){
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.BANK);

            if (actionDefMap!=null && !actionDefMap.isEmpty()) {
                bankList = actionDefMap.get(financialInstrumentActionType);
            }
        }

        if(bankList == null){
            bankList = new ArrayList<>();
        }

        return bankList;
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} for the provided bank details for the given action
     *
     * @param financialInstrumentActionType desired {@code FinancialInstrumentActionType}
     * @param accountNumber                 bank account number to check for
     * @return {@code FinancialInstrumentMetadataDefinition} for the given action and bank that matched the bank account number
     * else null
     */
    @Nullable
    public FinancialInstrumentMetadataDefinition getMetadataForBankFromAccountNumber(FinancialInstrumentActionType.Type financialInstrumentActionType, String accountNumber) {
        CommonContracts.requireNonNull(financialInstrumentActionType);
        CommonContracts.requireNonEmptyString(accountNumber);

        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()) {

            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.BANK);

            if (actionDefMap!=null && !actionDefMap.isEmpty()){
                List<FinancialInstrumentMetadataDefinition> bankDefinitionList =
                        actionDefMap.get(financialInstrumentActionType);

                if (bankDefinitionList != null) {
                    for (FinancialInstrumentMetadataDefinition bankDefinition : bankDefinitionList) {
                        if (bankDefinition != null && (bankDefinition.getAccountNumber() != null) && (bankDefinition.getAccountNumber().getRegex() != null)
                                && Pattern.matches(bankDefinition.getAccountNumber().getRegex(), accountNumber)) {
                            return bankDefinition;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} for the provided bank details for the given action
     *
     * @param financialInstrumentActionType desired {@code FinancialInstrumentActionType}
     * @param routingNumber                 bank routing number to check for
     * @return {@code FinancialInstrumentMetadataDefinition} for the given action and bank that matched the bank routing number
     * else null
     */
    @Nullable
    public FinancialInstrumentMetadataDefinition getMetadataForBankFromRoutingNumber(FinancialInstrumentActionType.Type financialInstrumentActionType, String routingNumber) {
        CommonContracts.requireNonNull(financialInstrumentActionType);
        CommonContracts.requireNonEmptyString(routingNumber);
        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()) {
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.BANK);

            if (actionDefMap!=null && !actionDefMap.isEmpty()){
                List<FinancialInstrumentMetadataDefinition> bankDefinitionList =
                        actionDefMap.get(financialInstrumentActionType);

                if (bankDefinitionList != null) {
                    for (FinancialInstrumentMetadataDefinition bankDefinition : bankDefinitionList) {
                        if (bankDefinition != null && (bankDefinition.getRoutingNumber1() != null) && (bankDefinition.getRoutingNumber1().getRegex() != null)
                                && Pattern.matches(bankDefinition.getRoutingNumber1().getRegex(), routingNumber)) {
                            return bankDefinition;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} for the provided bank details for the given action
     *
     * @param actionType        desired {@code FinancialInstrumentActionType}
     * @param issuerCountryCode bank issuer country code to check for
     * @return the last {@code FinancialInstrumentMetadataDefinition} for the given action and bank that matched the issuer country code else null
     */
    @Nullable
    public FinancialInstrumentMetadataDefinition getMetadataForBankByIssuerCountryCode(FinancialInstrumentActionType.Type actionType, String issuerCountryCode) {
        CommonContracts.requireNonNull(actionType);
        CommonContracts.requireNonNull(issuerCountryCode);

        FinancialInstrumentMetadataDefinition fiMetadataDefinition = null;
        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()) {

            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.BANK);

            if (actionDefMap!=null && !actionDefMap.isEmpty()){
                List<FinancialInstrumentMetadataDefinition> bankDefinitionList =
                        actionDefMap.get(actionType);

                if (bankDefinitionList != null) {
                    for (FinancialInstrumentMetadataDefinition bankDefinition : bankDefinitionList) {
                        // equalsIgnoreCase(null) is false, so definitions without an issuer
                        // country code never match.
                        if (bankDefinition != null && (issuerCountryCode.equalsIgnoreCase(bankDefinition.getIssuerCountryCode()))) {
                            fiMetadataDefinition = bankDefinition;
                        }
                    }
                }
            }
        }

        return fiMetadataDefinition;
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} list for the provided instrument type action type
     *
     * @param financialInstrumentType       desired instrument type
     * @param financialInstrumentActionType desired {@code FinancialInstrumentActionType}
     * @return {@code List<FinancialInstrumentMetadataDefinition>}
     */
    public List<FinancialInstrumentMetadataDefinition> getFinancialInstrumentMetadata(FinancialInstrumentType.Type financialInstrumentType, FinancialInstrumentActionType.Type financialInstrumentActionType) {
        CommonContracts.requireNonNull(financialInstrumentActionType);
        List<FinancialInstrumentMetadataDefinition> definitionList = null;

        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()) {
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(financialInstrumentType);

            if (actionDefMap!=null && !actionDefMap.isEmpty()){
                definitionList =
                        actionDefMap.get(financialInstrumentActionType);
            }
        }

        return definitionList;
    }

    /**
     * Retrieve the {@code FinancialInstrumentMetadataDefinition} for the provided bank details for the given action
     *
     * @param dataFormat        the bank data required for performing a given action
     * @param actionType        desired {@code FinancialInstrumentActionType}
     * @param issuerCountryCode bank country code to check for
     * @return the last {@code FinancialInstrumentMetadataDefinition} for the given action and bank that matched the bank data format and country code else null
     */
    public @Nullable
    FinancialInstrumentMetadataDefinition getMetadataForBankByBankDataFormatAndIssuerCountryCode(BankDataFormat dataFormat, FinancialInstrumentActionType.Type actionType, String issuerCountryCode) {
        CommonContracts.requireNonNull(actionType);
        CommonContracts.requireNonNull(issuerCountryCode);

        FinancialInstrumentMetadataDefinition fiMetadataDefinition = null;
        if (financialInstrumentMetadataTypeMap!=null && !financialInstrumentMetadataTypeMap.isEmpty()) {
            Map<FinancialInstrumentActionType.Type, List<FinancialInstrumentMetadataDefinition>>
                    actionDefMap = financialInstrumentMetadataTypeMap.get(FinancialInstrumentType.Type.BANK);

            if (actionDefMap!=null && !actionDefMap.isEmpty()){
                List<FinancialInstrumentMetadataDefinition> bankDefinitionList =
                        actionDefMap.get(actionType);

                if (bankDefinitionList != null) {
                    for (FinancialInstrumentMetadataDefinition bankDefinition : bankDefinitionList) {
                        // dataFormat is compared with ==, so a null dataFormat matches only
                        // definitions whose format is also null.
                        if (bankDefinition != null && (issuerCountryCode.equalsIgnoreCase(bankDefinition.getIssuerCountryCode())) && (dataFormat == bankDefinition.getBankDataFormat())) {
                            fiMetadataDefinition = bankDefinition;
                        }
                    }
                }
            }
        }

        return fiMetadataDefinition;
    }
}
